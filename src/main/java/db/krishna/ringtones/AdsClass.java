/*
 * Read-only holder for one ad campaign: its description, the link opened on tap and the image
 * address, all set once by the constructor.
 */
package db.krishna.ringtones;

public class AdsClass {
	private String campDesc;
	private String campURL;
	private String imgURL;
	
	public AdsClass(String strCampDesc,String strCampURL,String strImgURL){
		this.campDesc=strCampDesc;
		this.campURL=strCampURL;
		this.imgURL=strImgURL;
	}

	public String getCampDesc() {
		return campDesc;
	}

	public String getCampURL() {
		return campURL;
	}

	public String getImgURL() {
		return imgURL;
	}

}
