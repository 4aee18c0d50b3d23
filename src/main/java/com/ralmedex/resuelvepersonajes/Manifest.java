package com.ralmedex.resuelvepersonajes;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * The value carries this app's package name and must change if the package is renamed.
         */
        public static final String C2D_MESSAGE="com.ralmedex.resuelvepersonajes.permission.C2D_MESSAGE";
    }
}
