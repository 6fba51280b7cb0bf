// Stand-in for the AdMob ad SDK's ad type: no ad service is reached.
package com.google.ads;

public interface Ad {
}
