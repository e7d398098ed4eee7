// Stand-in for the engine's ad type table: GameActivity only declares a field of this type.
package com.google.ads;

public class AdTypes {
}
