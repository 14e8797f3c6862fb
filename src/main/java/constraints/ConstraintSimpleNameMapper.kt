/*
 * Maps a controller to its runtime class's simple name, such as "NetworkConstraintController".
 */
package constraints

import app.work.constraints.ConstraintController2

val ConstraintSimpleNameMapper =
    { controller: ConstraintController2 -> controller::class.java.simpleName }
