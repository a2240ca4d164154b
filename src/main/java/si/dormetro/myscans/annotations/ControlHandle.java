/*
 * Names the stamp handle that StampOverlay's current touch drag started on.
 */
package si.dormetro.myscans.annotations;

enum ControlHandle {
	CANCEL,
	ROTATE,
	RESIZE
}
