// Stand-in for the keypad SDK's crypto engine (the SDK's own class is not in the tree). IxSecureManager.preload
// only creates it and calls the static a(), whose meaning the SDK hides; this stand-in's a() merely warms up
// the platform's SecureRandom and returns nothing.
package com.belnelor.ixSmart.cryptolite.engine;

import java.security.SecureRandom;

public class BelnelorCrypto {
    public BelnelorCrypto() {
    }

    public static void a() {
        new SecureRandom().nextInt();
    }
}
