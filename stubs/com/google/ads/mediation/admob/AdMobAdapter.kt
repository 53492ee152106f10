// Stand-in for the AdMob mediation adapter: only its class name is used, as a key.
package com.google.ads.mediation.admob

class AdMobAdapter
