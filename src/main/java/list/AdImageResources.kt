package list

/** Images of a web page's toolbar; the web tab has none ([Helper] is what a view that has them hands over). */
class AdImageResources {
    interface Helper
}
