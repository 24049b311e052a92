/*
 * Progress of a positioning move: not started, under way, or finished.
 */
package app.hydra;

public enum HydraMoveState
{
	WAITING,
	MOVING,
	DONE
}
