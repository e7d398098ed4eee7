// Stand-in for InMobi's banner: GameActivity only declares a field of this type.
package com.inmobi.monetization;

public class IMBanner {
}
