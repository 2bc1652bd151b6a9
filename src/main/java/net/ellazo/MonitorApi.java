package net.ellazo;

import h.b_2;
import h.w.l;
import h.w.r;

import java.util.Map;

/**
 * Endpoint interface; instances come from ApiClient.getMonitorApi().
 */
public interface MonitorApi {

    @l("api/Monitor/AddMachineInfo")
    b_2<String> addMachineInfo(@r Map<String, String> params);
}
