package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A contact with its avatar.
 */
public class AvatarEntry
{
	private String name;
	
	/** Whether the vCard holds a photo */
	public boolean hasAvatar;
	
	public VCard vcard;
	
	/** The avatar as drawn, and its size */
	public Image avatar;
	public int avatarWidth;
	public int avatarHeight;
	
	/**
	 * Creates a contact.
	 */
	public AvatarEntry(String name)
	{
		this.name = name;
	}
	
	/**
	 * Returns the contact's name.
	 */
	public String getName()
	{
		return name;
	}
}
