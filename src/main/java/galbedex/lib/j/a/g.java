package galbedex.lib.j.a;

import galbedex.lib.MKMP;
import galbedex.lib.api.ApiClient;

public final class g {
    private g() {
    }

    /** Forgets the signed-in user held in memory. */
    public static void a() {
        ((ApiClient) MKMP.INSTANCE.api()).setUser(null);
    }
}
