package app.htmlgen;

import cz.ralronex.ppSee.api.ApiAlbum;

/** The album API the scripts see as "api". */
public interface AppApi extends ApiAlbum
{
}
