/*
 * Serializes a relation object to JSON with JsonWriter, but returns null instead when the relation
 * holds no objects.
 */
package app.net;

import app.json.BmobResponse;
import app.json.Encoder;
import app.json.JsonWriter;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * BmobRelation类将数据返回成json格式的编码器
 * 
 *
 */
final class RelationEncoder implements Encoder {
	@Override
	public final BmobResponse encode(final Object object) {
		final BmobRelation relation = (BmobRelation) object;
		return relation.getObjects().size() == 0 ? null
				: new JsonWriter().write(relation);
	}
}
