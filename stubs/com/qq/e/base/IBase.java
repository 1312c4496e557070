/*
 * Stand-in for the ad SDK's marker interface of its own activities (not served
 * by a registry): the tracking core tells time spent in an ad screen by it.
 */
package com.qq.e.base;

public interface IBase {
}
