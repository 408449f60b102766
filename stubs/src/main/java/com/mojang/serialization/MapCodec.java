/*
 * Stand-in for DataFixerUpper's MapCodec: blocks declare one (getCodec); nothing the mod or the stand-in runs
 * reads or writes a block through it, so it carries nothing.
 */
package com.mojang.serialization;

public final class MapCodec<A> {
}
