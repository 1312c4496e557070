/*
 * Declares a contract with one operation that takes no arguments and returns nothing.
 */
package app.bundle.report.payload.ad;

public interface AdItem {

    void identifier();
}
