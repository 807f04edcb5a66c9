package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.ImageCheckCode;

/**
 * Request that round-trips a single validateCodeUrl. setData overwrites it, and the public field
 * can also be set directly.
 */
public class ImageCheckCodeRequest extends BaseMessage {

    public ImageCheckCodeRequest(int requestId) {
        super(requestId);
    }

    public String validateCodeUrl;

    @Override
    public void setData(Data model) {
        ImageCheckCode temp = ((ImageCheckCode) model);
        readCommon(temp);
        this.validateCodeUrl = temp.validateCodeUrl;
    }

    @Override
    public Data toData() {
        ImageCheckCode imgInfo = new ImageCheckCode();
        writeCommon(imgInfo);
        imgInfo.validateCodeUrl = this.validateCodeUrl;
        return imgInfo;
    }

    public String getValidateCodeUrl() {
        return validateCodeUrl;
    }
}
