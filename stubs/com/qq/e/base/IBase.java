package com.qq.e.base;

/**
 * Stand-in for the marker that the game's main Activity carries (its package belongs to outside code that is not
 * part of this build). The event pipeline times the game by the Activities that carry it; the engine stand-in does.
 */
public interface IBase {
}
