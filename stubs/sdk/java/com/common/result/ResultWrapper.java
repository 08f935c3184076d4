// Stand-in for the outside result-wrapper library (com.common.result) that the work and card repositories use:
// a value that is either present (success) or absent (empty).
package com.common.result;

public final class ResultWrapper<T> {

    private static final ResultWrapper<?> EMPTY = new ResultWrapper<>(null, false);

    private final T data;
    private final boolean success;

    private ResultWrapper(T data, boolean success) {
        this.data = data;
        this.success = success;
    }

    public static <T> ResultWrapper<T> success(T data) {
        return new ResultWrapper<>(data, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> ResultWrapper<T> empty() {
        return (ResultWrapper<T>) EMPTY;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
