/*
 * Stand-in for DataFixerUpper's DynamicOps: a data format that codecs read and write. The stand-in's codecs work
 * on JSON, so a format only says how its values turn into JSON and back.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    /** Stand-in only. */
    T fromJson(JsonElement json);

    /** Stand-in only. */
    JsonElement toJson(T value);
}
