/*
 * Wraps a Retrofit interface for the server's user, product, point and sign-out endpoints, each
 * returning an rx Observable. getInstance builds the client on first use and again whenever the
 * URL property has changed. Every request passes through one OkHttp interceptor that adds two
 * headers. The call adapter subscribes each call on the io scheduler, so callers must move to the
 * main thread themselves before touching views.
 */
package net.pelraria.common.api;

import java.util.List;

import net.pelraria.common.App;
import net.pelraria.common.model.PointInfo;
import net.pelraria.common.model.PointValidationResponse;
import net.pelraria.common.model.Product;
import net.pelraria.common.model.SavePointResponse;
import net.pelraria.common.model.SignOutReason;
import net.pelraria.common.model.SignOutResponse;
import net.pelraria.common.model.User;
import net.pelraria.common.util.DeviceInfo;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The API server's calls. Each request carries the device id and the user's locale, and runs on
 * the io scheduler.
 */
public class ApiClient {
    /**
     * The server's address: the system property everychat.api.url, else port 8080 on this machine.
     */
    public static final String URL_PROPERTY = "everychat.api.url";

    /**
     * Replaced whenever the configured URL differs from the one it was built with; the
     * synchronized getInstance guards it.
     */
    private static ApiClient instance;

    /**
     * Kept so that each getInstance call can compare it with the property.
     */
    private final String baseUrl;
    private final Api api;

    interface Api {
        @GET("user")
        Observable<User> getUser();

        @GET("products")
        Observable<List<Product>> getProductList();

        @POST("points")
        Observable<SavePointResponse> sendPointInfo(@Body PointInfo pointInfo);

        @GET("points/validation")
        Observable<PointValidationResponse> getPointValidation(@Query("packageName") String packageName,
                @Query("productId") String productId, @Query("purchaseToken") String purchaseToken,
                @Query("orderId") String orderId, @Query("purchaseTime") long purchaseTime);

        @POST("sign-out")
        Observable<SignOutResponse> signOut(@Body SignOutReason reason);
    }

    /**
     * Reads the property on every call. Changing it to another host makes the next call build a
     * fresh client, while objects already holding the old instance keep using it.
     */
    public static synchronized ApiClient getInstance() {
        String baseUrl = System.getProperty(URL_PROPERTY, "http://localhost:8080/");
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // The interceptor runs for each request, so the device id and locale are read at send
        // time, not when the client is built. App.getInstance must be set by then.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Device-Id", DeviceInfo.getDeviceId(App.getInstance()))
                        .header("Locale", DeviceInfo.getUserLocale())
                        .build()))
                .build();
        // Responses are parsed with Gson into the model classes. Retrofit accepts the base URL
        // only when it ends with a slash.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(Api.class);
    }

    public Observable<User> getUser() {
        return api.getUser();
    }

    public Observable<List<Product>> getProductList() {
        return api.getProductList();
    }

    public Observable<SavePointResponse> sendPointInfo(PointInfo pointInfo) {
        return api.sendPointInfo(pointInfo);
    }

    public Observable<PointValidationResponse> getPointValidation(String packageName, String productId,
            String purchaseToken, String orderId, long purchaseTime) {
        return api.getPointValidation(packageName, productId, purchaseToken, orderId, purchaseTime);
    }

    /**
     * Sends the pair as a SignOutReason JSON body.
     */
    public Observable<SignOutResponse> signOut(int type, String reason) {
        return api.signOut(new SignOutReason(type, reason));
    }
}
