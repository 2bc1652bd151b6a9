package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The channel is read in static initialisers (VipExchangeActivity), before an Application is set. */
public class ChannelUtilTest {

    @Test
    public void defaultChannelBeforeAnApplicationIsSet() {
        ChannelUtil.setApplication(null);
        assertEquals("4569037", ChannelUtil.getChannel());
        assertFalse(ChannelUtil.hasChannelCode());
        assertEquals("", ChannelUtil.getDeviceId());
    }
}
