/*
 * Package contract with two operations, reset and restore, neither taking arguments.
 */
package app.view;

interface Resettable {
    void reset();

    void restore();
}
