/*
 * Exposes the push permission name as a compile-time constant under Manifest.permission.
 */
package cn.bmob.v3;

public final class Manifest {

	public static final class permission {
		public static final String push = "cn.bmob.permission.push";
	}

}
