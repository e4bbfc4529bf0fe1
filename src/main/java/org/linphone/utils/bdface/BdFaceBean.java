package org.linphone.utils.bdface;

/**
 * One picture of a face-match request: the picture (image, in the form image_type says), whose
 * face it is (face_type: IDCARD, LIVE) and how strictly quality and liveness are checked.
 */
public class BdFaceBean {
    /**
     * Gson writes each field under its own name, so these field names are the JSON keys sent. A
     * field left unset is null and is left out.
     */
    private String image;
    private String image_type;
    private String face_type;
    private String quality_control;
    private String liveness_control;

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public void setFace_type(String face_type) {
        this.face_type = face_type;
    }

    public void setQuality_control(String quality_control) {
        this.quality_control = quality_control;
    }

    public void setLiveness_control(String liveness_control) {
        this.liveness_control = liveness_control;
    }
}
