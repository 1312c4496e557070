package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in (game-center SDK, not served): the game's entry as the SDK knows it; the
 * callers only hand it on.
 */
public class MiAppEntry {
}
