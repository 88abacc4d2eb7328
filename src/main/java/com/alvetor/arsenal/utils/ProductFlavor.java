/*
 * Enumerates the product flavour names; each constant carries only its name and ordinal, with no
 * other data.
 */
package com.alvetor.arsenal.utils;

public enum ProductFlavor {
    Gunners, Coys, Kop , PalaceEagles , ToonArmy, CoyIrons, UnitedReds, ManCityzens,
    CFCBlues, TheToffees, LCFCFoxes, COYHorns , COYWhites , TheCherries, WeAreWolves ,
    TheTerriers , BHAseagulls , WATP , CityBlueBirds , TheClarets , Celtic1967 , Saints1885
}
