package ads;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * One call for both servers: a form POST to a php file (relative to the client's base URL) with
 * the method name, e.g. "horsewallpapers_check" or "Custom_List". The body is JSON text.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> fetch(@Url String phpFile, @Field("method") String method);
}
