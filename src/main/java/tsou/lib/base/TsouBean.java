/*
 * Empty Serializable base for server beans, which lets them go into Intent extras or bundles.
 */
package tsou.lib.base;

import java.io.Serializable;

public class TsouBean implements Serializable {
}
