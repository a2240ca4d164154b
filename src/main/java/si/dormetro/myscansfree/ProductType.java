package si.dormetro.myscansfree;

/**
 * The in-app products of the free build: key is the store SKU, code the request code of the
 * product's purchase flow. Declaration order is the order of ProductType.values() in the billing
 * queries.
 */
public enum ProductType
{
	UNLOCK_ALL("com.sis.si.myscans.pro", 10001),
	REMOVE_WATERMARKS("com.sis.si.myscans.watermark", 10002),
	LOCKED_FOLDERS("com.sis.si.myscans.folderlock", 10003),
	ANNOTATIONS("com.sis.si.myscans.annotate", 10004),
	UNLOCK_ALL_DIS_1("com.sis.si.myscans.pro.discount.1", 10005),
	UNLOCK_ALL_DIS_2("com.sis.si.myscans.pro.discount.2", 10006);

	public final String key;
	public final int code;

	ProductType(String key, int code)
	{
		this.key = key;
		this.code = code;
	}
}
