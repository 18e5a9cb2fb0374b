// Stand-in for the framework class com.fs.dev.version.VersionAdapter.
package com.fs.dev.version;

import com.fs.bean.util.GlobalBean;
import com.fs.interfaces.RelatableInterface;

/**
 * Base class of the versioned classes: each subclass adds its own lines after these.
 */
public class VersionAdapter {

	public VersionAdapter() {
	}

	public VersionAdapter(GlobalBean global) {
	}

	public VersionAdapter(RelatableInterface parent) {
	}

	public String fetchDefinition() {
		return VersionAdapter.class + "=$Revision: stand-in $\n";
	}

	public String fetchVersion() {
		return VersionAdapter.class + "=$Revision: stand-in $\n";
	}
}
