package layout.priority;

/**
 * Obfuscator flag read by the priority layout's loops; false on the normal path.
 */
class LayoutFlags
{
	static boolean halted = false;
}
