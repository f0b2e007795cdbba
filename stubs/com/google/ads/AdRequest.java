// Stand-in for the ad service's request (ad services are not rebuilt): asks for nothing.
package com.google.ads;

public class AdRequest {
}
