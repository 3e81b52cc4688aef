// Stand-in for an SMS gateway: prints each message and remembers the last one per phone number.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SmsGateway {
    private static final Map<String, String> LAST = new ConcurrentHashMap<>();

    private SmsGateway() {
    }

    public static void send(String mdn, String text) {
        System.out.println("SMS to " + mdn + ": " + text);
        LAST.put(mdn, text);
    }

    public static String lastMessage(String mdn) {
        return LAST.get(mdn);
    }
}
