/*
 * Four image sizes for ImageLoader, each with a sampleSize number.
 */
package unnamed;

public enum ImageSize 
{
	Big(2),Mid(3),Min(4),App(5);
	
	public int sampleSize;
	
	private ImageSize(int sampleSize)
	{
		this.sampleSize = sampleSize;
	}
}
