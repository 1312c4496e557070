/*
 * Empty implementation of the ModuleLoader.AdDisplay marker interface, with no members.
 */
package app.module;

public class ModuleLoader$3 implements ModuleLoader.AdDisplay {}
