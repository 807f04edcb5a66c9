package unnamed;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.ImageCheckCode;

/**
 * Request that round-trips a single validateCodeUrl. loadData overwrites it, and the public field
 * can also be set directly.
 */
public class ImageCheckCodeRequest extends BaseRequest {

    public ImageCheckCodeRequest(int requestId) {
        super(requestId);
    }

    public String validateCodeUrl;

    @Override
    public void loadData(Data model) {
        ImageCheckCode temp = ((ImageCheckCode) model);
        loadCommonFields(temp);
        this.validateCodeUrl = temp.validateCodeUrl;
    }

    @Override
    public Data toData() {
        ImageCheckCode imgInfo = new ImageCheckCode();
        fillCommonFields(imgInfo);
        imgInfo.validateCodeUrl = this.validateCodeUrl;
        return imgInfo;
    }

    public String getValidateCodeUrl() {
        return validateCodeUrl;
    }
}
