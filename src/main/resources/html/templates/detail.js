/* Opens the original of a detail page's picture. */
function showOriginal(name)
{
  window.open("../original/" + name, "original");
}
