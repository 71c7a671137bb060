package unnamed;

/**
 * A contact's vCard.
 */
public class VCard
{
	/** The photo's PNG or JPEG bytes */
	public byte [] imageData;
}
