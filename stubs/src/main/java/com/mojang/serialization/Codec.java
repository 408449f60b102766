/*
 * Stand-in for DataFixerUpper's Codec: turns a value into data and back, reporting failures as a DataResult.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);

    /** Stand-in only: a codec from a JSON reader and writer; what they throw becomes an error result. */
    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                try {
                    return DataResult.success(ops.fromJson(encoder.apply(input)));
                } catch (RuntimeException e) {
                    return DataResult.error(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                try {
                    return DataResult.success(decoder.apply(ops.toJson(input)));
                } catch (RuntimeException e) {
                    return DataResult.error(String.valueOf(e.getMessage()));
                }
            }
        };
    }

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
