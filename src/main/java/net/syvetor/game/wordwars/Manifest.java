/*
 * Holds the app's own C2D_MESSAGE permission name as a string constant.
 */
package net.syvetor.game.wordwars;

/**
 * Keys for the AndroidManifest
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "net.syvetor.game.wordwars.permission.C2D_MESSAGE";
    }
}
