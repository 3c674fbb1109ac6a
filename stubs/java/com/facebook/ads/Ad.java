// Stand-in for Facebook Audience Network's Ad type (no network here: no ad ever loads).
package com.facebook.ads;

public interface Ad {
}
