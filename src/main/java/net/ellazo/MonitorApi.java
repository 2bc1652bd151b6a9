/*
 * Posts machine details to the monitor endpoint as query parameters and returns the reply as a raw
 * string.
 */
package net.ellazo;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface MonitorApi {

    @POST("api/Monitor/AddMachineInfo")
    Call<String> addMachineInfo(@QueryMap Map<String, String> params);
}
