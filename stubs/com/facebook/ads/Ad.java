// Stand-in for Facebook Audience Network (not served here): Ad, the type every ad format is reported as.
package com.facebook.ads;

public interface Ad {
}
