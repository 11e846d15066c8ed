// Stand-in for the ad SDK's ad request.
package com.google.ads;

public class AdRequest {
}
