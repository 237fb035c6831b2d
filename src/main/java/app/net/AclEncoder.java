/*
 * Serializes an ACL object by writing the map from its getAcl() through a new JsonWriter.
 */
package app.net;

import app.json.BmobResponse;
import app.json.Encoder;
import app.json.JsonWriter;
import cn.bmob.v3.BmobACL;

/**
 * ACL类将数据打包成json格式的编码器
 * 
 * 
 */
final class AclEncoder implements Encoder {
	@Override
	public final BmobResponse encode(final Object object) {
		return new JsonWriter().write(((BmobACL) object).getAcl());
	}
}
