// Stand-in for the AdMogo ad SDK's AdMogoManager, which no registry here serves: the app shows no ads,
// so there is nothing to release. Only the member that LoadingScreen calls is here.
package com.admogo;

public class AdMogoManager {
    public static void clear() {
    }
}
