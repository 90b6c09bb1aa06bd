package galbedex.lib.api;

import com.github.http.callback.RequestCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import galbedex.lib.api.callback.AppConfigCallback;
import galbedex.lib.api.callback.CompletionListener;
import galbedex.lib.api.callback.DataCallback;
import galbedex.lib.api.callback.SimpleCallback;
import galbedex.lib.entity.AppInfo;
import galbedex.lib.entity.Goods;
import galbedex.lib.entity.LoginRespData;
import galbedex.lib.entity.Msg;
import galbedex.lib.entity.OrderData;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Converter;

/**
 * Combines the account, location and call endpoints in one type, so an implementation must provide
 * all three sets.
 */
public interface ApiService extends LocationApi, CallApi {
    public void loginByPassword(@NotNull String account, @NotNull String password, @Nullable DataCallback<LoginRespData> api) ;
    public void loginByCode(@NotNull String phone, @NotNull String code, @Nullable DataCallback<LoginRespData> api);
    public void logout(@Nullable SimpleCallback api);
    public void reportError(@NotNull CompletionListener listener);
    public void queryUser(@NotNull SimpleCallback api);
    public void submitFeedback(@NotNull String name, @NotNull CompletionListener listener) ;
    public void prefetchData();
    public void getAppInfo(@Nullable DataCallback<AppInfo> api);
    public void getAppConfig(boolean url, @Nullable AppConfigCallback api);
    public void deleteAccount(@Nullable SimpleCallback api);
    public void checkTokenExpires(boolean force, @Nullable CompletionListener onAutoRefreshed) ;
    public void cancelOrder(@NotNull String id);
    public void fetchToken(@NotNull String code, @NotNull DataCallback<String> callback);
    public void sendSmsCode(@NotNull String phone);
    public void getGoodsList(@NotNull DataCallback<List<Goods>> callback);
    public void getOrderDetail(int id, @NotNull DataCallback<OrderData> api);
    public void listMessages(int page, int size, @NotNull DataCallback<List<Msg>> callback);
    public void submitIds(@NotNull List<Integer> ids, @Nullable SimpleCallback api);
    public void submitId(int id, @Nullable SimpleCallback api);
    /**
     * Returns a signature string for the given parameters; callers pass the same map they send so
     * both match.
     */
    @NotNull
    public String signParams(@NotNull Map<String, ? extends Object> params);
    @NotNull
    public Gson getGson();
    /**
     * The generic request helpers take a converter that turns the raw body into T before the
     * callback sees it.
     */
    public <T> void getRequest(@NotNull String path, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback) ;
    public <T> void postParams(@NotNull String path, @NotNull Map<String, ? extends Object> params, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback) ;
    public <T> void postFormFields(@NotNull String path, @NotNull String contentJson, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void postMap(@NotNull String path, @NotNull Map<String, ? extends Object> params, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void requestDelete(@NotNull String path, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void requestWithBody(@NotNull String path, @NotNull String contentJson, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T>  void getMap(@NotNull String path, @NotNull Map<String, ? extends Object> params, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> callback);
    public <T> void getWithPath(@NotNull String path, @NotNull Converter<ResponseBody, T> converter, @NotNull RequestCallback<T> requestCallback) ;

    /**
     * @see ApiServiceKt#checkTokenExpires
     * @see ApiServiceKt#deleteAccount
     * @see ApiServiceKt#getAppInfo
     * @see ApiServiceKt#getAppConfig
     * @see ApiServiceKt#logout
     */
    public static final class ApiServiceKt {
        /**
         * Bit 2 of the mask means the caller omitted the callback, so it becomes null; bit 1
         * (force) has no default and is ignored here.
         */
        public static void checkTokenExpires(ApiService apiService, boolean force, CompletionListener callback, int i, Object obj) {
            // A non-null trailing argument marks a super call, which this bridge cannot forward,
            // so it fails instead of guessing.
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkTokenExpires");
            if ((i & 2) != 0) callback = null;
            apiService.checkTokenExpires(force, callback);
        }

        /**
         * Bit 1 of the mask stands for the first argument after the receiver; when set, the
         * callback falls back to null.
         */
        public static void deleteAccount(ApiService apiService, SimpleCallback api, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
            if ((i & 1) != 0) api = null;
            apiService.deleteAccount(api);
        }

        /**
         * Same mask rule: bit 1 set replaces the callback with null before the call is forwarded.
         */
        public static void getAppInfo(ApiService apiService, DataCallback api, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppInfo");
            if ((i & 1) != 0) api = null;
            apiService.getAppInfo(api);
        }

        /**
         * Both arguments have defaults: bit 1 resets url to false and bit 2 resets the callback to
         * null, e.g. mask 3 clears both.
         */
        public static void getAppConfig(ApiService apiService, boolean url, AppConfigCallback api, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppConfig");
            if ((i & 1) != 0) url = false;
            if ((i & 2) != 0) api = null;
            apiService.getAppConfig(url, api);
        }

        /**
         * Bit 1 set means logout runs with no callback at all.
         */
        public static void logout(ApiService apiService, SimpleCallback api, int i, Object obj) {
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            if ((i & 1) != 0) api = null;
            apiService.logout(api);
        }
    }
}
