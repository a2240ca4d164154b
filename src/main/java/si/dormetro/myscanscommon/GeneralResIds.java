/*
 * Holds four more int identifiers, apart from the string ids, counting up by one from 2131034112.
 */
package si.dormetro.myscanscommon;

public final class GeneralResIds
{
	public static final int global_tracker_msfree = 2131034112;
	public static final int global_tracker_mspro = 2131034113;
	public static final int scan_widget_info = 2131034114;
	
	public static final int searchable = 2131034115;
}
