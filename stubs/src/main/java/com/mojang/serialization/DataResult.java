/*
 * Stand-in for DataFixerUpper's DataResult: a codec's result, or the error that stopped it.
 */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    /**
     * DataFixerUpper's takes a Supplier of the message.
     */
    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    /** The result; on an error, the error goes to onError and the result is empty. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return Optional.ofNullable(result);
    }
}
