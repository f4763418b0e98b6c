// Stand-in for the haoyin printer SDK's TSPL command builder; the app only names the type.
package site.haoyin.lib.tspl;

public class CXTspl {
}
