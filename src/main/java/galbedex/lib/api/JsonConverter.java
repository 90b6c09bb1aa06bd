/*
 * Parses an HTTP response body as JSON into a fixed class, using the Gson of the ApiService
 * returned by MKMP.INSTANCE.api(), for use as the converter argument of ApiService's request
 * methods.
 */
package galbedex.lib.api;

import com.github.http.exception.ConvertException;

import galbedex.lib.MKMP;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Converter;

public final class JsonConverter<T> implements Converter<ResponseBody, T> {
    private final Class<T> type;

    public JsonConverter(@NotNull Class<T> type) {
        this.type = type;
    }

    @Override
    @Nullable
    public T convert(@Nullable ResponseBody value) throws ConvertException {
        // A null body, and any read or parse failure, surfaces as ConvertException, the latter
        // keeping its cause.
        if (value == null) {
            throw new ConvertException("ResponseBody is null");
        }
        try {
            return MKMP.INSTANCE.api().getGson().fromJson(value.string(), type);
        } catch (Throwable e) {
            throw new ConvertException(e.getMessage(), e);
        }
    }
}
